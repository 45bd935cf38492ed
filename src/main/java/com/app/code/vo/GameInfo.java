/*
 * Holds one game's code, id, name, photos, status, type, player count, a free-game flag, loss, tie
 * and win point values and a list of GameChip entries, as a plain mutable bean whose methods only
 * get and set. Unlike the other value objects here it doesn't implement Parcelable, so it can't
 * travel in a Bundle or Intent as a Parcelable.
 */
package com.app.code.vo;

import java.util.List;

public class GameInfo {
    private String code;
    /**
     * The three point values are plain ints with no sign or range checks.
     */
    private int danLosePoint;
    private int danTiePoint;
    private int danWinPoint;
    private String freeGamePhoto;
    private String gameId;
    /**
     * Reached through getGameChips and setGameChips, so field-based reflection sees the name
     * groupGameList while bean-style accessors see gameChips.
     */
    private List<GameChip> groupGameList;
    /**
     * isFreeGame is an int, not a boolean; its valid codes aren't defined in this class, and the
     * setter accepts any value.
     */
    private int isFreeGame;
    private String name;
    private String photo;
    private int playerCount;
    private String status;
    private int type;

    public List<GameChip> getGameChips() {
        return groupGameList;
    }

    public void setGameChips(List<GameChip> groupGameList) {
        this.groupGameList = groupGameList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDanLosePoint() {
        return danLosePoint;
    }

    public void setDanLosePoint(int danLosePoint) {
        this.danLosePoint = danLosePoint;
    }

    public int getDanTiePoint() {
        return danTiePoint;
    }

    public void setDanTiePoint(int danTiePoint) {
        this.danTiePoint = danTiePoint;
    }

    public int getDanWinPoint() {
        return danWinPoint;
    }

    public void setDanWinPoint(int danWinPoint) {
        this.danWinPoint = danWinPoint;
    }

    public String getFreeGamePhoto() {
        return freeGamePhoto;
    }

    public void setFreeGamePhoto(String freeGamePhoto) {
        this.freeGamePhoto = freeGamePhoto;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getIsFreeGame() {
        return isFreeGame;
    }

    public void setIsFreeGame(int isFreeGame) {
        this.isFreeGame = isFreeGame;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
