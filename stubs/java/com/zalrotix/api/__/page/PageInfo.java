// Stand-in for the geofencing SDK's internal PageInfo (com.zalrotix.api.__.page, not served): one page of
// points as PointDatabase stores it.
package com.zalrotix.api.__.page;

import com.zalrotix.api.group.PointType;

public class PageInfo {
    private final String id;
    private final int size;
    private final String checksum;
    private final PointType type;

    public PageInfo(String id, int size, String checksum, PointType type) {
        this.id = id;
        this.size = size;
        this.checksum = checksum;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public String getChecksum() {
        return checksum;
    }

    public PointType getType() {
        return type;
    }
}
