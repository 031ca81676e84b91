/*
 * Holds one shopping-cart entry as plain mutable fields: a hash, name, item id, options id, count,
 * detail text and cost. It has matching getters and setters and no validation or logic. The
 * no-argument constructor leaves the defaults of 0, empty strings and 0.0, and the full
 * constructor copies each argument as given.
 */
package com.norsazo.fontaggfeast;

public class shop_object {

	public Integer m_shopping_item_hash 	= 0;
	public String 	m_shopping_item_name 	= "";
	public String 	m_shopping_item_id 		= "";
	public String 	m_shopping_options_id 		= "";
	public Integer m_shopping_item_count 	= 0;
	public String 	m_shopping_item_details = "";
	public Double 	m_shopping_item_cost = 0.00000000;


	public shop_object() {
	}

	/**
	 * Arguments are stored unchecked. A null a_hash or a_count makes getHash or getCount throw
	 * NullPointerException when the Integer is unboxed to int.
	 */
	public shop_object(Integer a_hash, 
					   String  a_name, 
					   String  a_id, 
					   String  a_options_id, 
					   Integer a_count, 
					   String  a_details,
					   Double  a_cost) {
		
		this.m_shopping_item_hash = a_hash;
		this.m_shopping_item_name = a_name;
		this.m_shopping_item_id   = a_id;
		this.m_shopping_options_id   = a_options_id;
		this.m_shopping_item_count= a_count;
		this.m_shopping_item_details = a_details;
		this.m_shopping_item_cost = a_cost;
	}

	public int getHash() {
		return this.m_shopping_item_hash;
	}

	public String getName() {
		return this.m_shopping_item_name;
	}

	public String getId() {
		return this.m_shopping_item_id;
	}

	public String getOptionsId() {
		return this.m_shopping_options_id;
	}
	
	public int getCount() {
		return this.m_shopping_item_count;
	}

	public String getDetails() {
		return this.m_shopping_item_details;
	}
	
	/**
	 * Returns the boxed Double, which may be null if one was passed in.
	 */
	public Double getCost() {
		return this.m_shopping_item_cost;
	}

	
	public void setHash(int a_shopping_item_hash) {
		this.m_shopping_item_hash = a_shopping_item_hash;
	}

	public void setName(String a_shopping_item_name) {
		this.m_shopping_item_name = a_shopping_item_name;
	}

	public void setId(String a_shopping_item_id) {
		this.m_shopping_item_id = a_shopping_item_id;
	}

	public void setOptionsId(String a_shopping_options_id) {
		this.m_shopping_options_id = a_shopping_options_id;
	}
	
	public void setCount(int a_shopping_item_count) {
		this.m_shopping_item_count = a_shopping_item_count;
	}

	public void setDetails(String a_shopping_item_details) {
		this.m_shopping_item_details = a_shopping_item_details;
	}

	public void setCost(Double a_shopping_item_cost) {
		this.m_shopping_item_cost = a_shopping_item_cost;
	}
}
