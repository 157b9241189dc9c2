package com.qualedex.application.model;

/**
 * A stock entry of a product (Product.price_skus). No field of it is read by the app yet.
 */
public class ProductKucunSkus {
}
