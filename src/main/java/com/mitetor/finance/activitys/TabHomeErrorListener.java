package com.mitetor.finance.activitys;

class TabHomeErrorListener implements com.a.a.u {
    final Tab_HomeA tabHomeA;

    TabHomeErrorListener(Tab_HomeA tabHomeA) {
        this.tabHomeA = tabHomeA;
    }

    @Override // com.a.a.u
    public void a(com.a.a.aa error) {
        this.tabHomeA.handler.sendEmptyMessage(11);
    }
}
