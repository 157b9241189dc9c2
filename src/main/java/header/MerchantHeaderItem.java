package header;

import com.qualedex.application.model.Merchant;
import com.qualedex.component.widget.recyclerview.HeaderFooterValue;

/**
 * Header row value carrying the merchant a search result header shows.
 */
public class MerchantHeaderItem extends HeaderFooterValue {

    private final Merchant merchant;

    public MerchantHeaderItem(Merchant merchant) {
        this.merchant = merchant;
    }

    public Merchant getMerchant() {
        return merchant;
    }
}
