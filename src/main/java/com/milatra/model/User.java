/*
 * Holds one user account record as plain fields with a getter and setter each and no validation.
 * Strings such as password and credentialsSalt are stored and returned exactly as set; nothing
 * here hashes, compares or hides them. Flags are mixed in type: ismsgon and deletestatus are ints
 * that default to 0, while locked is a String that defaults to null.
 */
package com.milatra.model;

/**
 * 用户信息的实体类
 */
public class User {

    /**
     * id is an int, so a User built without setId carries id 0.
     */
    private int id;
    /**
     * A long, so it holds values beyond 2147483647; unset it reads as 0L.
     */
    private long createTime;
    private int ismsgon;
    /**
     * locked is a String, so checking it needs a null-safe string comparison rather than a boolean
     * test.
     */
    private String locked;
    private String accountName;
    private String userName;
    private String password;
    private String gender;
    private String org;
    private String phoneNo;
    private String description;
    private int deletestatus;
    private String credentialsSalt;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public void setCredentialsSalt(String credentialsSalt) {
        this.credentialsSalt = credentialsSalt;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsmsgon(int ismsgon) {
        this.ismsgon = ismsgon;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setDeletestatus(int deletestatus) {
        this.deletestatus = deletestatus;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getGender() {
        return gender;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getOrg() {
        return org;
    }

    public String getDescription() {
        return description;
    }

    public String getUserName() {
        return userName;
    }

    public String getCredentialsSalt() {
        return credentialsSalt;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPassword() {
        return password;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsmsgon() {
        return ismsgon;
    }

    public int getId() {
        return id;
    }

    public int getDeletestatus() {
        return deletestatus;
    }

    public String getLocked() {
        return locked;
    }
}
