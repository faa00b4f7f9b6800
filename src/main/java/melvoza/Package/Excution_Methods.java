/*
 * Parses DTOService.get's answer as a JSON array, so a connection failure and an answer that is
 * not an array both reach the caller as JSONException.
 */
package melvoza.Package;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;

import melvoza.Package.DTOs.DTOService;

/** Calls of the company's web service that answer a plain JSON array. */
public class Excution_Methods {

	/** GET base + path: the JSON array answer. */
	public static JSONArray getData(String path) throws ParseException, JSONException {
		return new JSONArray(DTOService.get(path));
	}
}
