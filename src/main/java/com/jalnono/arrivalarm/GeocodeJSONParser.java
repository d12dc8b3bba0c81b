package com.jalnono.arrivalarm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a geocoding response: one map per entry of "results", holding "lat" and "lng" from that
 * entry's geometry.location as text. No results give an empty list.
 */
public class GeocodeJSONParser {

	public List<HashMap<String, String>> parse(JSONObject jObject) throws JSONException {
		List<HashMap<String, String>> places = new ArrayList<HashMap<String, String>>();
		JSONArray jResults = jObject.optJSONArray("results");

		for (int i = 0; jResults != null && i < jResults.length(); i++) {
			JSONObject jLocation = jResults.getJSONObject(i).getJSONObject("geometry").getJSONObject("location");
			HashMap<String, String> place = new HashMap<String, String>();
			place.put("lat", jLocation.getString("lat"));
			place.put("lng", jLocation.getString("lng"));
			places.add(place);
		}
		return places;
	}
}
