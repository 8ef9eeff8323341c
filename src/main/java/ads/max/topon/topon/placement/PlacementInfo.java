/*
 * Plain data. Reports send id as sourceId, codeId as networkId and sourceType unchanged.
 */
package ads.max.topon.topon.placement;

import java.util.Map;

/**
 * One ad placement built from an ad source: the ad unit, its source and the target it reports.
 */
public class PlacementInfo {
    public String codeId;
    public String sourceType;
    public String id;
    public Map<String, Object> target;
}
