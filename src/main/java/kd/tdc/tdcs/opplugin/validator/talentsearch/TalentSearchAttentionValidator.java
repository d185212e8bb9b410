/*
 * Rejects records whose employee is already followed. It gathers the employee ids of the whole
 * batch and sends them to TalentSearchApplicationService.getAttention in one call. It then indexes
 * the returned attention records by employee id and adds an Error naming the person to each
 * matching entity. Entities with no matching attention record pass.
 */
package kd.tdc.tdcs.opplugin.validator.talentsearch;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.ErrorLevel;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.tdc.tdcs.bussiness.application.TalentSearchApplicationService;

/**
 * 描述：校验员工是否已被关注，已关注的报错提示
 **/
public class TalentSearchAttentionValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        validateTalentSearchAttention(dataEntities);

    }

    /**
     * Takes the batch as a parameter rather than the inherited field, so callers can validate any
     * array of entities this way.
     */
    public void validateTalentSearchAttention(ExtendedDataEntity[] dataEntities) {
        // The id list keeps duplicates and batch order; it is only used as the lookup argument.
        List<Long> employeeList=Arrays.stream(dataEntities).
                map(item->item.getDataEntity().getLong("employeeid"))
                .collect(Collectors.toList());
        TalentSearchApplicationService talentSearchApplicationService = new TalentSearchApplicationService();
        DynamicObject[] existAttention=talentSearchApplicationService.getAttention(employeeList);
        // The map is keyed by the id of the referenced employee object, the same value as the
        // plain "employeeid" read from each entity. If two attention records share an employee,
        // the later one overwrites the earlier.
        Map<Long, DynamicObject> existEmployeeMap = new HashMap<>(16);
        for (DynamicObject item : existAttention) {
            existEmployeeMap.put(item.getDynamicObject("employeeid").getLong("id"), item);
        }
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Each entity is checked on its own, so two entities for the same followed employee
            // both get the error.
            if (existEmployeeMap.containsKey(dataEntity.getDataEntity().getLong("employeeid"))) {
                // The name shown comes from the stored attention record's employee person, not
                // from the entity being validated.
                String name = existEmployeeMap.get(dataEntity.getDataEntity().getLong("employeeid"))
                        .getDynamicObject("employeeid").getString("person.name");
                this.addMessage(dataEntity, ResManager.loadKDString("{0}已关注",
                                "TalentSearchValidator_01", "tdc-tdcs-opplugin", name
                        )
                        , ErrorLevel.Error);
            }

        }
    }
}
