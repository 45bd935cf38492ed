/*
 * Inherits everything from User and only fixes serialVersionUID at 1.
 */
package com.app.code.vo;

/**
 * 房主
 * 
 */
public class Anchor extends User {
    private static final long serialVersionUID = 1L;

}
