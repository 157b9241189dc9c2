package header;

import com.qualedex.component.widget.recyclerview.HeaderFooterValue;

/**
 * Header row value carrying a product's detail text.
 */
public class DetailTextHeader extends HeaderFooterValue {

    private final String text;

    public DetailTextHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
