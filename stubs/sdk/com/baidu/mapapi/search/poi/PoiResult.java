// Stand-in for the Baidu search SDK POI list answer (com.baidu.mapapi.search.poi.PoiResult).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;

    public List<PoiInfo> getAllPoi() { return allPoi; }
    public void setAllPoi(List<PoiInfo> allPoi) { this.allPoi = allPoi; }
    public int getTotalPoiNum() { return allPoi == null ? 0 : allPoi.size(); }
}
