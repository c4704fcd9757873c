/*
 * Holds one selectable age option, a label plus a selected flag, and turns a generation label into
 * a birthday string.
 */
package com.obbedor.fun.bean;

import java.util.Objects;

public class AgeBean {
    public String name;
    public boolean select;


    public AgeBean(boolean select, String name) {
        this.select = select;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Maps each generation label to January 1 of its start year in yyyy-MM-dd form; for example,
     * 90后 returns 1990-01-01. It reads only its argument, not the name field, and Objects.equals
     * lets a null or unknown label fall through to 1950-01-01 instead of throwing.
     */
    public String getBirthday(String age){
        if(Objects.equals(age, "60后")){
            return "1960-01-01";
        }else if(Objects.equals(age, "70后")){
            return "1970-01-01";
        }else if(Objects.equals(age, "80后")){
            return "1980-01-01";
        }else if(Objects.equals(age, "90后")){
            return "1990-01-01";
        }else if(Objects.equals(age, "95后")){
            return "1995-01-01";
        }else if(Objects.equals(age, "00后")){
            return "2000-01-01";
        }else if(Objects.equals(age, "05后")){
            return "2005-01-01";
        }else if(Objects.equals(age, "10后")){
            return "2010-01-01";
        }else{
            return "1950-01-01";
        }
    }
}
