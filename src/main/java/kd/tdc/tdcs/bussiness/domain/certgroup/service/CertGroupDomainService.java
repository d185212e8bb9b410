/*
 * Removes members from certification groups one committee at a time: for each map entry it loads
 * the groups whose comm is that committee, drops entry rows whose member's boid is in the list,
 * and saves those groups.
 */
package kd.tdc.tdcs.bussiness.domain.certgroup.service;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 认证组领域服务
 */
public class CertGroupDomainService {

    /**
     * For each committee id, removes the listed members, by boid, from that committee's
     * certification groups.
     */
    public void quit(Map<Long, List<Long>> certMemberMap) {
        certMemberMap.forEach((commId, memberBoIds) -> {
            DynamicObject[] certGroups = BusinessDataServiceHelper.load("tdcs_certgroup", "comm,certcentry",
                    new QFilter[]{new QFilter("comm", "=", commId)});
            for (DynamicObject certGroup : certGroups) {
                certGroup.getDynamicObjectCollection("certcentry")
                        .removeIf(member -> memberBoIds.contains(member.getLong("member.boid")));
            }
            // Every loaded group of the committee is saved, changed or not; an empty map loads and
            // saves nothing.
            SaveServiceHelper.save(certGroups);
        });
    }
}
