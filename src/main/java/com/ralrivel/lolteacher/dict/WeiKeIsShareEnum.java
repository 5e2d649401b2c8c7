/*
 * Share flag with codes 1 for share and 2 for nor_share. getIsShare returns the code.
 */
package com.ralrivel.lolteacher.dict;

public enum WeiKeIsShareEnum {
    share(1),nor_share(2);

    private int val;
    WeiKeIsShareEnum(int val) {
        this.val = val;
    }

    public int getIsShare(){
        return val;
    }

    /**
     * This is an instance method, so calling it needs an existing constant. Codes other than 1 and
     * 2 return null.
     */
    public WeiKeIsShareEnum parse(int val){
        WeiKeIsShareEnum model = null;
        switch (val){
            case 1:
                model = WeiKeIsShareEnum.share;
                break;
            case 2:
                model = WeiKeIsShareEnum.nor_share;
                break;
        }
        return model;
    }

}
