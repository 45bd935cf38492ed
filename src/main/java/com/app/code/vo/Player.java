package com.app.code.vo;

/**
 * 房间内的玩家
 */
public class Player {
}
