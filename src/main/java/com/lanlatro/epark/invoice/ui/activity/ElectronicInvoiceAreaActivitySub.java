/*
 * Builds the tabs of the electronic invoice screen, each as a title paired with its fragment. The
 * roadside and parking-lot tabs appear only when both the function config and the invoice config
 * enable that kind of parking. The month-card tab is always added last.
 */
package com.lanlatro.epark.invoice.ui.activity;

import com.lanlatro.epark.configure.ConfigManager;
import com.lanlatro.epark.invoice.ui.fragment.ElectronicInvoiceParkFragmentSub;
import com.lanlatro.epark.invoice.ui.fragment.ElectronicInvoiceRoadFragmentSub;
import com.lanlatro.epark.invoice.ui.fragment.InvoiceMonthCardFragment;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity;
import com.lanlatro.epark.publics.base.BasisFragment;

import java.util.ArrayList;
import java.util.List;

public class ElectronicInvoiceAreaActivitySub extends ElectronicInvoiceAreaActivity {

    @Override
    protected void addTabs(List<String> titles, ArrayList<BasisFragment> fragmentList) {
        // Titles and fragments are appended in pairs, so index i of titles labels index i of
        // fragmentList. With roadside enabled and parking lots disabled, the lists become 路边, 月卡
        // and the two matching fragments.
        if (ConfigManager.getFunctionConfig().isSupportRoadParking() && ConfigManager.getInvoiceConfig().isSupportRoadParkingInvoice()) {
            titles.add("路边");
            fragmentList.add(new ElectronicInvoiceRoadFragmentSub());
        }
        if (ConfigManager.getFunctionConfig().isSupportParkingLot() && ConfigManager.getInvoiceConfig().isSupportParkingLotInvoice()) {
            titles.add("停车场");
            fragmentList.add(new ElectronicInvoiceParkFragmentSub());
        }
        titles.add("月卡");
        fragmentList.add(new InvoiceMonthCardFragment());
    }
}
