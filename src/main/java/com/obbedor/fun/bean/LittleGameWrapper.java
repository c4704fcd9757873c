/*
 * Pairs a list of LittleGameRecord with an isMore flag. Its only constructor sets both together,
 * and the setters can change them afterwards; it has no logic of its own.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class LittleGameWrapper {
  public List<LittleGameRecord> records;

    public LittleGameWrapper( boolean isMore,List<LittleGameRecord> records) {
        this.isMore = isMore;
        this.records = records;
    }

    public boolean isMore;

    public List<LittleGameRecord> getRecords() {
        return records;
    }

    public void setRecords(List<LittleGameRecord> records) {
        this.records = records;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
