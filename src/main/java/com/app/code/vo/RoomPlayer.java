/*
 * Groups four lists of Player (all players, mic players, defend players and fm players) in a bean
 * with plain getters and setters and no checks, so any list may be null.
 */
package com.app.code.vo;

import java.util.List;

public class RoomPlayer {
	private List<Player> players;
	private List<Player> micPlayers;
	private List<Player> defendPlayers;
	/**
	 * Returns the stored list reference itself; its field is declared below the setter.
	 */
	public List<Player> getFmPlayers() {
		return fmPlayers;
	}
	public void setFmPlayers(List<Player> fmPlayers) {
		this.fmPlayers = fmPlayers;
	}
	private List<Player> fmPlayers;

	public List<Player> getPlayers() {
		return players;
	}

	public void setPlayers(List<Player> players) {
		this.players = players;
	}

	public List<Player> getMicPlayers() {
		return micPlayers;
	}

	public void setMicPlayers(List<Player> micPlayers) {
		this.micPlayers = micPlayers;
	}

	public List<Player> getDefendPlayers() {
		return defendPlayers;
	}

	public void setDefendPlayers(List<Player> defendPlayers) {
		this.defendPlayers = defendPlayers;
	}

}
