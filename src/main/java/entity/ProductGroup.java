package entity;

import com.qualedex.application.model.Product;

import java.util.List;

/**
 * Products browsed on one day, titled with that day. Groups sort by order, ascending.
 */
public class ProductGroup implements Comparable<ProductGroup> {

    private String title;
    private List<Product> products;
    private Integer order;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public int compareTo(ProductGroup other) {
        return Integer.compare(order == null ? 0 : order, other.order == null ? 0 : other.order);
    }
}
