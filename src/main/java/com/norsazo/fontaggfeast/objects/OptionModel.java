/*
 * Two constant keys, prefixed option_, for an option group's name and its mandatory setting.
 */
package com.norsazo.fontaggfeast.objects;

public class OptionModel {

    public static final String GROPNAME = "option_group_name";
    public static final String MANDATORY = "option_mandatory";

}
