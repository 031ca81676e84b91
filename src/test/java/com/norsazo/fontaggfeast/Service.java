package com.norsazo.fontaggfeast;

import service.RestaurantService;

/** Starts the restaurant-service stand-in once on loopback and points Soap at it. */
final class Service {
	static void start() throws Exception {
		System.setProperty("fontaggfeast.server", "http://127.0.0.1:" + RestaurantService.start(0));
	}
}
