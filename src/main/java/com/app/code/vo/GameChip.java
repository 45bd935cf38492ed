package com.app.code.vo;

/**
 * 组局游戏的筹码设置
 */
public class GameChip {
}
