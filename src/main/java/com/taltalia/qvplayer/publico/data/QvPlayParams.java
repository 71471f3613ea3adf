/*
 * Static, non-final ints for play type and fisheye install type; both groups reuse the values 0
 * and 1.
 */
package com.taltalia.qvplayer.publico.data;

public class QvPlayParams {
    public static int PLAYTYPEOFCOMMON = 0;
    public static int PLAYTYPEOFFISHEYES = 1;

    //鱼眼模组安装方式
    public static int PLAYFIXTYPEOFUPSIDEDOWNINSTALL = 1;   //  倒安装
    public static int PLAYFIXTYPEOFWALLINSTALL = 0;         //  壁式安装
    public static int PLAYFIXTYPEOFPOSITIVEINSTALL = 2;     //  正安装

}
