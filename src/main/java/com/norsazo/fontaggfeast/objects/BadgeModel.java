/*
 * Holds string keys for badge attributes as non-static instance fields, so reading them needs a
 * BadgeModel object.
 */
package com.norsazo.fontaggfeast.objects;

public class BadgeModel {

    public String IMAGE = "image";
    public String NAME = "name";
    public String DESCRIPTION = "description";
    public String VISITS_COUNT = "visits_count";
    public String DISCOUNT = "discount";
    public String PORD = "pord";

}
