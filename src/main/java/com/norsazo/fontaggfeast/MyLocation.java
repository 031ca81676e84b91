/*
 * Finds the device position once per init call and hands it to a LocationResult callback. init
 * registers network and GPS updates with listeners that do nothing, plus a GPS status listener
 * that counts satellites into sat_count. A runnable on the handler then reads the last known
 * location every 500 ms, and needToStop decides from that count and the tick number when the fix
 * is good enough. init must run before polling, since it sets the context and location manager
 * that the runnable uses.
 */
package com.norsazo.fontaggfeast;

import android.content.Context;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

/**
 * After init, polls the last known location every 500 ms and calls locationResult once, when the
 * fix is judged good enough or the tick cap is hit with a location.
 */
class MyLocation {
	
	private static final int iteration_timeout_step = 500;
	/**
	 * Once a GPS run reaches this many satellites, it may stop from the fifth tick on.
	 */
	private static final int min_gps_sat_count = 5;
	
    private LocationManager myLocationManager;
    private Location bestLocation = null;
    private Handler handler = new Handler();
    private boolean gps_enabled = false;
    private int counts = 0;
    private int sat_count = 0;
    public Context context;
 
    private Runnable pollLocation = new Runnable() {

        public void run() { 
        
        	boolean stop = false;
        	
        	counts++;
        	
        	// 120 ticks of 500 ms is 60 s. At the cap polling stops and the updates are removed,
        	// also when getLocation still returns null; then no location is handed on.
        	if (counts > 120)
        		stop = true;
        	
        	// Each tick asks the best enabled fine-accuracy provider for its last known fix; it
        	// does not use the listeners' callbacks.
        	bestLocation = getLocation(context);
        	
        	if (bestLocation == null && !stop)
        		handler.postDelayed(this, iteration_timeout_step);
        	else
        	{
        		// On stop, every registration from init is removed, and the callback runs only
        		// with a non-null location.
        		if (stop || needToStop()) {
            		myLocationManager.removeUpdates(gpsLocationListener);
            		myLocationManager.removeUpdates(networkLocationListener);
            		myLocationManager.removeGpsStatusListener(gpsStatusListener);
            		
            		sat_count = 0;
            		
            		if (bestLocation != null)
            			locationResult.gotLocation(bestLocation);
            	}
        		else
        			handler.postDelayed(this, iteration_timeout_step);
        	}
        	
        }
    };
 
    LocationResult locationResult;
    
    public final GpsStatus.Listener gpsStatusListener = new  GpsStatus.Listener() {
    	@Override
    	public void onGpsStatusChanged(int event) {
    		
    		try {
	            if(event == GpsStatus.GPS_EVENT_SATELLITE_STATUS)
	            {
	            	GpsStatus gpsStatus = myLocationManager.getGpsStatus(null);
	            	Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
	            	
	            	
            		// Counts every satellite the status lists, whether or not it is used in a fix.
            		sat_count = 0;
            		for (GpsSatellite satellite : satellites) {
            			sat_count++;
            		} 
            	} 
    		}
    		catch (Exception ex){
    			ex.printStackTrace();
    			// After a failure the count is set to 6, above the minimum of 5, so needToStop
    			// allows a stop once past tick 4.
    			sat_count = 6;
    		}
        } 
    };
    
    /**
     * Both listeners ignore their updates; registering them only asks the providers for updates.
     */
    public final LocationListener gpsLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    public final LocationListener networkLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };
    
    /**
     * With GPS on: ticks 1 to 4 never stop; 5 or more satellites stop; fewer stop only from tick
     * 40 (20 s) with at least 3. Example: tick 45 with 3 satellites stops, while 2 satellites keep
     * polling until the cap.
     */
    private Boolean needToStop() {
    
    	if (gps_enabled) {
    		if (counts <= 4)
        		return false;
        	else if (sat_count < min_gps_sat_count) {
        		
        		if (counts >= 40 && sat_count >= 3) {
        			return true;
        		}
        		else
        			return false;
        	}
        	else
        		return true;
    	}
        else {
        	// Without GPS, the first non-null location ends the polling.
        	return true; // no gps
        }
    }
    
    public void init(Context _context, LocationResult result) {
    	
    	context = _context;
    	locationResult = result;
    	    
        myLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS state is read once here and is not updated during the polling.
        gps_enabled = myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        bestLocation = null;
        counts = 0;
 
        myLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                networkLocationListener);
        myLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                gpsLocationListener);
      
        myLocationManager.addGpsStatusListener(gpsStatusListener);
        
        // The first poll runs 500 ms after init.
        handler.postDelayed(pollLocation, iteration_timeout_step);
    }
    
    
    
    /**
     * Any exception while picking a provider or reading its fix is printed, and null is returned.
     */
    public static Location getLocation(Context context) {
  	  
    	 Location location = null;
   	
  	  try {
  		  
  		    LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
  		    Criteria criteria = new Criteria();
  		    criteria.setAccuracy(Criteria.ACCURACY_FINE);
  		    
  		    criteria.setAltitudeRequired(false);
  		    criteria.setBearingRequired(false);
  		    criteria.setCostAllowed(true);
  		    
  		    String strLocationProvider = lm.getBestProvider(criteria, true);
  		    
  		    location = lm.getLastKnownLocation(strLocationProvider);    
  		    

	   	} catch (Exception e) {
	   		e.printStackTrace();
	   	}
   	
  	  return location;
     }
 
    /**
     * Callback given to init; gotLocation runs at most once per init, on the handler's thread.
     */
    public static abstract class LocationResult  {
        public abstract void gotLocation(Location location);
    }
}
