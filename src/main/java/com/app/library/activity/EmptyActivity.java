/*
 * Declares an empty public class with no fields, methods or declared supertype.
 */
package com.app.library.activity;

public class EmptyActivity
{
}
