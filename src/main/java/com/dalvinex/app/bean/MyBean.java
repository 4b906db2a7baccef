/*
 * The current user as a UserBean with three extra string fields: deposit, and the fisher and
 * factory verification states. The class comment lists the state codes. The getters and setters do
 * no checking.
 */
package com.dalvinex.app.bean;

/**
 * The user. fisher and factory: verification state, "0" none, "1" waiting, "2" passed, "4" failed.
 */
public class MyBean extends UserBean {
    private String deposit;
    private String fisher;
    private String factory;

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getFisher() {
        return fisher;
    }

    public void setFisher(String fisher) {
        this.fisher = fisher;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }
}
