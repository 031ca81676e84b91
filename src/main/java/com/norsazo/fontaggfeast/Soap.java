/*
 * Builds SOAP 1.1 requests for a remote order and restaurant web service and returns the parsed
 * response bodies to callers synchronously. Each public method packs its arguments into a String
 * array in a fixed order and hands it to a fresh instance of the private AsyncTask of the same
 * name. It then blocks on get() until that task's doInBackground finishes. Each task reads the
 * array back by index into named request properties and posts the envelope over HTTPS to one
 * endpoint built by serviceUrl. Only the SERVER_NAME base is shared across requests; the tasks
 * share no other state.
 */
package com.norsazo.fontaggfeast;

import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each instance reads the fontaggfeast.server property once, when it is constructed, so changing
 * that property later only affects Soap objects created afterwards.
 */
public class Soap {
	
	/**
	 * This base is used as the endpoint, after it is rewritten to https, and also unchanged as the
	 * SOAP namespace and action prefix. The system property fontaggfeast.server points it at
	 * another server (the stand-in on this machine).
	 */
	String SERVER_NAME = System.getProperty("fontaggfeast.server", "http://www.foodorders.example");
	
	public String m_stSoapRetVal = "";
	
    /**
     * Sends an order with a table location. It returns the response body, an empty SoapObject if
     * the network call failed, or null if waiting for the task was interrupted or the task threw.
     */
    public SoapObject SetOrder_v2(String a_stSN,String a_stName,String a_stPhone,String a_stItem_ID
            ,String a_stOptions_ID,String a_stItem_Count,String a_stItem_Details,String a_stTable_Location
            ,String a_stCost,String a_stCoupon_Name) {
    	
        // The array order is the contract with SetOrder_v2.doInBackground, which reads fixed
        // indexes 0 to 9. For example, a_stCost lands at index 8 and is sent as item_cost.
        String[] params = {a_stSN, a_stName, a_stPhone, a_stItem_ID, a_stOptions_ID, a_stItem_Count, a_stItem_Details, a_stTable_Location, a_stCost, a_stCoupon_Name};
        
        SoapObject retval = null;
		try {
			// A new task object is created on every call because an AsyncTask instance can run
			// only once. get() makes this method wait for the background request to finish.
			retval = new SetOrder_v2().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		// Stays null when either exception above was caught. Otherwise it is whatever the task
		// returned.
		return retval;
	}
    
    /**
     * Sends a pickup order. It follows the same blocking pattern and null and empty return rules
     * as SetOrder_v2.
     */
    public SoapObject SetOrderPickup_v2(String a_stSN,String a_stName,String a_stPhone,String a_stEmail,String a_stPickup_Date,String a_stPickup_Time,String a_stItem_ID
            ,String a_stOptions_ID,String a_stItem_Count,String a_stItem_Details,String a_stItem_Cost,String a_stCoupon_Name) {
    	
        // Twelve values whose order must match the twelve sequential reads in
        // SetOrderPickup_v2.doInBackground. For example, a_stEmail is index 3 and a_stPickup_Date
        // is index 4.
        String[] params = {a_stSN, a_stName, a_stPhone, a_stEmail, a_stPickup_Date, a_stPickup_Time, a_stItem_ID, a_stOptions_ID, a_stItem_Count, a_stItem_Details, a_stItem_Cost, a_stCoupon_Name};
        
        SoapObject retval = null;
		try {
			retval = new SetOrderPickup_v2().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Sends a delivery order with an address. The pickup date and time arguments come last in this
     * signature, unlike in SetOrderPickup_v2.
     */
    public SoapObject SetOrderDelivery_v3(String a_stSN,String a_stName,String a_stPhone,String a_stEmail,String a_stAddress,String a_stCity,String a_stState,String a_stItem_ID
            ,String a_stOptions_ID,String a_stItem_Count,String a_stItem_Details,String a_stItem_Cost,String a_stCoupon_Name,String a_stPickup_Date,String a_stPickup_Time) {
    	
        // Fifteen values. The last two, a_stPickup_Date and a_stPickup_Time at indexes 13 and 14,
        // are sent under the property names deliverydate and deliverytime.
        String[] params = {a_stSN, a_stName, a_stPhone, a_stEmail, a_stAddress, a_stCity, a_stState, a_stItem_ID, a_stOptions_ID, a_stItem_Count, a_stItem_Details, a_stItem_Cost, a_stCoupon_Name, a_stPickup_Date, a_stPickup_Time};
        
        SoapObject retval = null;
		try {
			retval = new SetOrderDelivery_v3().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Looks up restaurants near a coordinate passed as two strings. The caller cannot choose the
     * start value, because the task always sends 1.
     */
    public SoapObject GetRestaurantByLocation_v2(String a_stLatitude,String a_stLongitude) {
    	
        String[] params = {a_stLatitude, a_stLongitude};
        
        SoapObject retval = null;
		try {
			retval = new GetRestaurantByLocation_v2().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Fetches favorites for one id. Its task serializes and sends the request differently from
     * every other task in this class.
     */
    public SoapObject GetMenuFavorite_v2(String a_stID) {
    	
        String[] params = {a_stID};
        
        SoapObject retval = null;
		try {
			retval = new GetMenuFavorite_v2().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Searches restaurants by several optional criteria. Unlike the location lookup, the caller
     * supplies start as a string at index 8.
     */
    public SoapObject GetRestaurantsByIDNameAddress_v2(String a_stID,String a_stName,String a_stAddress,String a_stCity,String a_stState,String a_stZip,String a_stCategory,String a_stRadius,String a_stStart) {
    	
        String[] params = {a_stID, a_stName, a_stAddress, a_stCity, a_stState, a_stZip, a_stCategory, a_stRadius, a_stStart};
        
        SoapObject retval = null;
		try {
			retval = new GetRestaurantsByIDNameAddress_v2().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Fetches data for one id through the GetAllByID_v2 operation. The one-element array becomes
     * the id property.
     */
    public SoapObject GetAllByID_v2(String a_stID) {
    	
        String[] params = {a_stID};
        
        SoapObject retval = null;
		try {
			retval = new GetAllByID_v2().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Fetches favorite restaurants for one id. It uses the same one-element array layout as
     * GetAllByID_v2.
     */
    public SoapObject GetFavoriteRestaurants_v2(String a_stID) {
    	
        String[] params = {a_stID};
        
        SoapObject retval = null;
		try {
			retval = new GetFavoriteRestaurants_v2().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Asks the service for the distance between two free-form addresses. The start address is
     * index 0 and the end address is index 1.
     */
    public SoapObject GetDistance(String a_stStartAddress, String a_stEndAddress) {
    	
        String[] params = {a_stStartAddress, a_stEndAddress};
        
        SoapObject retval = null;
		try {
			retval = new GetDistance().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Fetches badges for an id and email pair, sent as the properties id and email.
     */
    public SoapObject GetBadges(String a_stID, String a_stEmail) {
    	
        String[] params = {a_stID, a_stEmail};
        
        SoapObject retval = null;
		try {
			retval = new GetBadges().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    /**
     * Records a badge for a device. Its task calls the remote operation UserBadge, not an
     * operation named SetUserBadges.
     */
    public SoapObject SetUserBadges(String a_stDeviceID,String a_stEmail,String a_stOwnerID,String a_stDate) {
    	
        String[] params = {a_stDeviceID, a_stEmail, a_stOwnerID, a_stDate};
        
        SoapObject retval = null;
		try {
			retval = new SetUserBadges().execute(params).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return retval;
	}
    
    private String serviceUrl() {
        return SERVER_NAME.replaceFirst("^http://", "https://") + "/ws/server.php";
    }
    
    /**
     * Runs one SetOrder_v2 SOAP call off the calling thread. Its result is returned to the outer
     * method through get().
     */
    private class SetOrder_v2 extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// The action is the namespace plus #operation. Both are built from the raw base, so
        	// with the default base they keep the http scheme even though the request goes to the
        	// https endpoint.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#SetOrder_v2";
            String REGISTER_DEVICE_METHOD_NAME = "SetOrder_v2";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	// Fallback result. If the call below throws, this empty object with blank namespace
        	// and name is returned instead of null.
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            
        	// The properties are serialized in the order they are added here. Each name must match
        	// what the server expects, because XML element names are case-sensitive.
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	request.addProperty("sn", params[0]);
        	request.addProperty("name", params[1]);
        	request.addProperty("phone", params[2]);
        	request.addProperty("item_id", params[3]);
        	request.addProperty("options_id", params[4]);
        	request.addProperty("item_count", params[5]);
        	request.addProperty("item_details", params[6]);
        	request.addProperty("table_location", params[7]);
        	// params[8] comes from a_stCost in the outer method, but it is sent as item_cost.
        	request.addProperty("item_cost", params[8]);
        	request.addProperty("coupon_name", params[9]);
        	
        	// SOAP 1.1 envelope. With dotNet set to false, ksoap2 uses its default non-.NET
        	// serialization.
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	// A new transport is created for each call, so no connection object is shared between
        	// tasks.
        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		// Sends the request and parses the reply into the envelope. Any exception from
        		// either step is caught below. This includes a failed cast when bodyIn is not a
        		// SoapObject.
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body on success and the empty fallback object on any caught
			// exception. A null bodyIn would pass the cast without an exception and be returned as
			// null.
			return resultsRequestSOAP;
        }
    }
    
    private class SetOrderPickup_v2 extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as in SetOrder_v2, with the operation name SetOrderPickup_v2.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#SetOrderPickup_v2";
            String REGISTER_DEVICE_METHOD_NAME = "SetOrderPickup_v2";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
            // A running index replaces literal indexes. The order of the addProperty lines below
            // therefore has to stay exactly in step with the array built in the outer method.
            // Inserting or moving one line shifts every value after it.
            int i = 0;
        	request.addProperty("sn", params[i++]);
        	request.addProperty("name", params[i++]);
        	request.addProperty("phone", params[i++]);
        	request.addProperty("email", params[i++]);
        	// The property names pickupdate and pickuptime have no underscore, unlike item_id and
        	// the other multi-word names.
        	request.addProperty("pickupdate", params[i++]);
        	request.addProperty("pickuptime", params[i++]);
        	request.addProperty("item_id", params[i++]);
        	request.addProperty("options_id", params[i++]);
        	request.addProperty("item_count", params[i++]);
        	request.addProperty("item_details", params[i++]);
        	request.addProperty("item_cost", params[i++]);
        	request.addProperty("coupon_name", params[i++]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object if the call or cast threw.
			return resultsRequestSOAP;
        }
    }
    
    private class SetOrderDelivery_v3 extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as the other tasks, with the operation name SetOrderDelivery_v3.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#SetOrderDelivery_v3";
            String REGISTER_DEVICE_METHOD_NAME = "SetOrderDelivery_v3";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
            // Sequential reads from 0 to 14. They must stay aligned with the fifteen-element array
            // in the outer method.
            int i = 0;
        	request.addProperty("sn", params[i++]);
        	request.addProperty("name", params[i++]);
        	request.addProperty("phone", params[i++]);
        	request.addProperty("email", params[i++]);
        	request.addProperty("address", params[i++]);
        	request.addProperty("city", params[i++]);
        	request.addProperty("state", params[i++]);
        	request.addProperty("item_id", params[i++]);
        	request.addProperty("options_id", params[i++]);
        	request.addProperty("item_count", params[i++]);
        	request.addProperty("item_details", params[i++]);
        	request.addProperty("item_cost", params[i++]);
        	request.addProperty("coupon_name", params[i++]);
        	// Indexes 13 and 14 carry the values the outer method received as a_stPickup_Date and
        	// a_stPickup_Time.
        	request.addProperty("deliverydate", params[i++]);
        	request.addProperty("deliverytime", params[i++]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
    
    private class GetRestaurantByLocation_v2 extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as the other tasks, with the operation name
        	// GetRestaurantByLocation_v2.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#GetRestaurantByLocation_v2";
            String REGISTER_DEVICE_METHOD_NAME = "GetRestaurantByLocation_v2";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	// Latitude and longitude are passed through as the strings the caller supplied. They
        	// are not parsed or range-checked.
        	request.addProperty("latitude", params[0]);
        	request.addProperty("longitude", params[1]);
        	// This is the only property in the class added as an Integer rather than a String. Its
        	// value is fixed at 1 no matter what the caller passes.
        	request.addProperty("start", 1);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
    
    private class GetMenuFavorite_v2 extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as the other tasks, with the operation name GetMenuFavorite_v2.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#GetMenuFavorite_v2";
            String REGISTER_DEVICE_METHOD_NAME = "GetMenuFavorite_v2";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	request.addProperty("id", params[0]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	// This is the only task that sets dotNet to true. ksoap2 therefore serializes this
        	// request with its .NET-compatible settings instead of the defaults used everywhere
        	// else.
        	envelope.dotNet = true;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		// This is the only task that sends through call_cash instead of call. The response
        		// is still read from envelope.bodyIn, as in the other tasks.
        		androidHttpTransport.call_cash(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
    
    private class GetRestaurantsByIDNameAddress_v2 extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as the other tasks, with the operation name
        	// GetRestaurantsByIDNameAddress_v2.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#GetRestaurantsByIDNameAddress_v2";
            String REGISTER_DEVICE_METHOD_NAME = "GetRestaurantsByIDNameAddress_v2";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	// The property name is uppercase ID here, while the other id-based tasks send
        	// lowercase id.
        	request.addProperty("ID", params[0]);
        	request.addProperty("name", params[1]);
        	request.addProperty("address", params[2]);
        	request.addProperty("city", params[3]);
        	request.addProperty("state", params[4]);
        	request.addProperty("zip", params[5]);
        	request.addProperty("category", params[6]);
        	request.addProperty("radius", params[7]);
        	// start comes from the caller as a String. The location lookup instead sends a fixed
        	// Integer.
        	request.addProperty("start", params[8]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
    
    private class GetAllByID_v2 extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as the other tasks, with the operation name GetAllByID_v2.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#GetAllByID_v2";
            String REGISTER_DEVICE_METHOD_NAME = "GetAllByID_v2";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	// The single argument is sent as the property id.
        	request.addProperty("id", params[0]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
    
    private class GetFavoriteRestaurants_v2 extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as the other tasks, with the operation name
        	// GetFavoriteRestaurants_v2.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#GetFavoriteRestaurants_v2";
            String REGISTER_DEVICE_METHOD_NAME = "GetFavoriteRestaurants_v2";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	// The single argument is sent as the property id, the same layout GetAllByID_v2 uses.
        	request.addProperty("id", params[0]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
    
    private class GetDistance extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as the other tasks, with the operation name GetDistance.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#GetDistance";
            String REGISTER_DEVICE_METHOD_NAME = "GetDistance";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	// Both addresses are sent as given, with no formatting or validation on this side.
        	request.addProperty("start_address", params[0]);
        	request.addProperty("end_address", params[1]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
    
    private class GetBadges extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// Same construction as the other tasks, with the operation name GetBadges.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#GetBadges";
            String REGISTER_DEVICE_METHOD_NAME = "GetBadges";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	// id and email come from indexes 0 and 1, in the order the outer GetBadges method
        	// packed them.
        	request.addProperty("id", params[0]);
        	request.addProperty("email", params[1]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
    
    private class SetUserBadges extends AsyncTask<String, Void, SoapObject> {

        protected SoapObject doInBackground(String... params) {

        	// The remote operation is UserBadge. The action, method name and namespace must stay
        	// consistent with each other, even though the class and public method are named
        	// SetUserBadges.
        	String REGISTER_DEVICE_SOAP_ACTION = SERVER_NAME+"/ws/TaggToGo#UserBadge";
            String REGISTER_DEVICE_METHOD_NAME = "UserBadge";
            String REGISTER_DEVICE_NAMESPACE = SERVER_NAME+"/ws/TaggToGo";
            String REGISTER_DEVICE_URL = serviceUrl();
        	String resultNamespace = "";
        	String resultName = "";
        	SoapObject resultsRequestSOAP = new SoapObject(resultNamespace, resultName);
            
        	SoapObject request = new SoapObject(REGISTER_DEVICE_NAMESPACE, REGISTER_DEVICE_METHOD_NAME);
        	// Four values read by fixed index. They must match the order device ID, email, owner
        	// ID and date used by the outer method.
        	request.addProperty("device_id", params[0]);
        	request.addProperty("email", params[1]);
        	request.addProperty("owner_id", params[2]);
        	request.addProperty("date", params[3]);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
        	envelope.dotNet = false;
        	envelope.setOutputSoapObject(request);

        	HttpTransportSE androidHttpTransport = new HttpTransportSE(REGISTER_DEVICE_URL);
        	
        	try {
        		androidHttpTransport.call(REGISTER_DEVICE_SOAP_ACTION, envelope);
                resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// Returns the parsed body, or the empty fallback object on any exception.
			return resultsRequestSOAP;
        }
    }
}
