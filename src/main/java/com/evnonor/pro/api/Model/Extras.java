/*
 * Declares no fields, so Gson skips every key in "extras".
 */
package com.evnonor.pro.api.Model;

public class Extras {
}
