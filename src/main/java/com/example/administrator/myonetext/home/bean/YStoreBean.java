package com.example.administrator.myonetext.home.bean;

/**
 * Same structure as RankingBean under its own name; OnedetailActivity parses store pages into it
 * with Gson.
 */
public class YStoreBean extends RankingBean {
}
