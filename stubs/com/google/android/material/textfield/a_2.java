package com.google.android.material.textfield;

/**
 * Stand-in for Material's text input layout type, which the end-icon delegates are given.
 */
public class a_2 {
}
