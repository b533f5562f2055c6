package com.syronex.base.bean;

/**
 * A server reply with its data; paged lists also carry the next page (below 0 on the last page).
 */
public class SportModel<T> extends BaseModel {
    public T data;
    public Pagination pagination;

    public static class Pagination {
        public int next;
    }
}
