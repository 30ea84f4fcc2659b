// Stands in for AMap search 7.9.0's PoiSearch. The real one asks AMap's servers; this one finds the places of the small
// place list (com.amap.api.services.core.Places) whose name or address holds the keyword, within the query's city
// when one is given, paged by the query. The answer arrives on the main thread with code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public int getPageSize() { return pageSize; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public int getPageNum() { return pageNum; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The category is never used and the search runs on the calling thread here; only the
        // listener call is posted. AMap's PoiSearch, by contrast, filters by the category (POI
        // type) and searches off the caller's thread.
        List<PoiItem> all = Places.find(query.query, query.city);
        int from = Math.min(all.size(), Math.max(0, query.pageNum - 1) * query.pageSize);
        PoiResult result = new PoiResult(new ArrayList<>(all.subList(from, Math.min(all.size(), from + query.pageSize))));
        main.post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }
}
