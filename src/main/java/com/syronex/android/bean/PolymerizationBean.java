/*
 * Aggregates auth, user, class, config, plan and two statistics records, run and walk.
 */
package com.syronex.android.bean;

public class PolymerizationBean {
    public AuthBean auth;
    public UserBean user;
    public ClassBean xClass;
    public UserConfig config;
    public UserStaistics run;
    public PlanRecord plan;
    public UserStaistics walk;
}
