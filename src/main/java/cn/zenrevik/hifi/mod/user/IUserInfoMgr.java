package cn.zenrevik.hifi.mod.user;

import cn.zenrevik.common.modulemgr.IModuleBase;

/**
 * 用户信息模块接口
 */
interface IUserInfoMgr extends IModuleBase {
}
