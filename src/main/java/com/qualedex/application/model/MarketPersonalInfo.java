package com.qualedex.application.model;

/**
 * An operator of a supplier's shop (SupplierInfo.operator_manage_list). No field of it is read by the app yet.
 */
public class MarketPersonalInfo {
}
