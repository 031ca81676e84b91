/*
 * Constant keys for a menu's image, name and description, each prefixed with menu_.
 */
package com.norsazo.fontaggfeast.objects;

public class MenuModel {

    public static final String IMAGE = "menu_image";
    public static final String NAME = "menu_name";
    public static final String DESCRIPTION = "menu_description";

}
