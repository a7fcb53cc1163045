package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.entity.AreaEntity;

import java.util.List;

public interface AreaPicker {
    /** A screen that shows the areas to choose from. */
    interface AreaListView {
        void showAreaList(List<AreaEntity> list);
    }
}
