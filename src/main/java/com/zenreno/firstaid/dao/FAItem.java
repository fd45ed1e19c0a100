/*
 * Holds one first aid entry as a plain mutable record that FAItemDao fills from and writes to the
 * FAITEM table. Every field is a nullable wrapper or string, matching columns that may hold NULL,
 * and the id doubles as the table's primary key, which the DAO writes back after an insert.
 */
package com.zenreno.firstaid.dao;

public class FAItem {

    /**
     * Primary key, mapped to the _id column; when it is null at insert time, no value is bound, so
     * SQLite picks the row id, which FAItemDao then stores through setId.
     */
    private Long id;
    /**
     * 相关条目Id
     */
    private Long itemId;
    /**
     * 所属目录
     */
    private String catalog;
    /**
     * 标题
     */
    private String title;
    /**
     * 章节内容
     */
    private String content;
    /**
     * 来源
     */
    private String source;
    /**
     * 相关条目Id
     */
    private Long relativeItemId;
    /**
     * 相关测试条目Id
     */
    private Long testItemId;
    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * Leaves every field null, including the id.
     */
    public FAItem() {
    }

    /**
     * Full constructor used by FAItemDao.readEntity; its argument order matches the column order 0
     * to 8 declared in FAItemDao.Properties.
     */
    public FAItem(Long id, Long itemId, String catalog, String title, String content, String source, Long relativeItemId, Long testItemId, String updateTime) {
        this.id = id;
        this.itemId = itemId;
        this.catalog = catalog;
        this.title = title;
        this.content = content;
        this.source = source;
        this.relativeItemId = relativeItemId;
        this.testItemId = testItemId;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSource() {
        return source;
    }

    public void setRelativeItemId(Long relativeItemId) {
        this.relativeItemId = relativeItemId;
    }

    public Long getRelativeItemId() {
        return relativeItemId;
    }

    public void setTestItemId(Long testItemId) {
        this.testItemId = testItemId;
    }

    public Long getTestItemId() {
        return testItemId;
    }

    public String getUpdateTime() {
        return updateTime;
    }


}
