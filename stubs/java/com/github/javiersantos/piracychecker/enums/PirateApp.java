// Stand-in for PiracyChecker's PirateApp (com.github.javiersantos:piracychecker); callers use it only as a parameter type.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {
}
