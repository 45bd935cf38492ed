/*
 * An empty Serializable base with a fixed serialVersionUID.
 */
package com.app.code.vo;

import java.io.Serializable;

/**
 * 用户基类
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;
}
