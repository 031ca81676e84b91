/*
 * Constant keys for a category's image, name and description, each prefixed with category_.
 */
package com.norsazo.fontaggfeast.objects;

public class CategoryModel {

    public static final String IMAGE = "category_image";
    public static final String NAME = "category_name";
    public static final String DESCRIPTION = "category_description";

}
