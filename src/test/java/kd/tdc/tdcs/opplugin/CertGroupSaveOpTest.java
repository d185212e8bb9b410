/*
 * Saves a certification group holding one member and reads the member's name back through the
 * member.name path, then expects a group without member rows to be refused with the add-members
 * message.
 */
package kd.tdc.tdcs.opplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;

public class CertGroupSaveOpTest extends OperationTestSupport {

    @Test
    public void savesGroupWithMembersAndRefusesEmptyOne() {
        DynamicObject member = save(record("tdcs_commorguser", "name", "李四"));
        DynamicObject certGroup = record("tdcs_certgroup", "name", "认证组");
        certGroup.getDynamicObjectCollection("certcentry").addNew().set("member", member.getPkValue());
        assertTrue(run("save", certGroup).isSuccess());
        assertEquals("李四", stored(certGroup).getDynamicObjectCollection("certcentry").get(0).getString("member.name"));

        assertEquals("请添加认证组成员。", errors(run("save", record("tdcs_certgroup", "name", "空认证组"))));
    }
}
