/*
 * Wraps a list of DataEntity entries, each holding three String values (colid, colval and iscombo)
 * stored as given with no parsing.
 */
package com.milatra.model;

import java.util.List;

/**
 * 公共列表数据实体类
 */
public class CommonMsg {

    private List<DataEntity> data;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getData, and a null argument makes getData return null.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String colval;
        private String iscombo;
        private String colid;

        public void setIscombo(String iscombo) {
            this.iscombo = iscombo;
        }

        public void setColid(String colid) {
            this.colid = colid;
        }

        public void setColval(String colval) {
            this.colval = colval;
        }

        public String getIscombo() {
            return iscombo;
        }

        public String getColid() {
            return colid;
        }

        public String getColval() {
            return colval;
        }
    }
}
