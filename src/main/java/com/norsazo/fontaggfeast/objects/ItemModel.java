/*
 * Constant keys for an item's image, name, description and cost, each prefixed with item_.
 */
package com.norsazo.fontaggfeast.objects;

public class ItemModel {

    public static final String IMAGE = "item_image";
    public static final String NAME = "item_name";
    public static final String DESCRIPTION = "item_description";
    public static final String COST = "item_cost";

}
