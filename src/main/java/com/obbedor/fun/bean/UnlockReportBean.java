/*
 * Plain holder for an unlock report: a coin amount, an int type, and game and column ids.
 */
package com.obbedor.fun.bean;

public class UnlockReportBean {

    public int coin;
    public int type;
    public String gameId;
    /**
     * A String here, while PartitionBean stores columnId as an int, so values copied between them
     * need conversion.
     */
    public String columnId;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
