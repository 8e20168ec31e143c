/*
 * Declares no fields, so Gson skips every key in "errors".
 */
package com.evnonor.pro.api.Model;

public class Errors {
}
