package com.zenreno.firstaid.dao;

import a.a.a.g;

public class FAItemDao$Properties {
    /**
     * The ordinals and column names must match the CREATE TABLE order. Only Id is marked as the
     * primary key.
     */
    public static final g Id = new g(0, Long.class, "id", true, "_id");
    public static final g ItemId = new g(1, Long.class, "itemId", false, "ITEM_ID");
    public static final g Catalog = new g(2, String.class, "catalog", false, "CATALOG");
    public static final g Title = new g(3, String.class, "title", false, "TITLE");
    public static final g Content = new g(4, String.class, "content", false, "CONTENT");
    public static final g Source = new g(5, String.class, "source", false, "SOURCE");
    public static final g RelativeItemId = new g(6, Long.class, "relativeItemId", false, "RELATIVE_ITEM_ID");
    public static final g TestItemId = new g(7, Long.class, "testItemId", false, "TEST_ITEM_ID");
    public static final g UpdateTime = new g(8, String.class, "updateTime", false, "UPDATE_TIME");
}
