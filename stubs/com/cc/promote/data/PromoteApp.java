// Stand-in for the promotion SDK's promoted app record.
package com.cc.promote.data;

public class PromoteApp {
    public String name;
    public String title;
    public String link;
}
