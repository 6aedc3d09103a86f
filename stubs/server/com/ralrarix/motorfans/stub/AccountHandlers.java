// Part of the server stand-in: the accounts part (login, register, SMS and e-mail codes, password, profile, WeChat binding, feedback).
package com.ralrarix.motorfans.stub;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.zenderen.secret.Secret;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tables: users (see Store; loginNormal and principal are in StartHandlers); smsCodes {mobile, code}
 * and emailCodes {username, email, code}: the codes "sent" (a test reads them here), the latest per
 * number or address counts and stays valid; usernameApplies {uid, applyName}; feedbacks {autherid,
 * content (the JSON the app sends), dateline (s)}; avatars {id, name, bytes (Base64)}, served at
 * uic/upload/avatar/{id}. Passwords are stored as the app sends them (MD5 text), mobiles as the numbers the app
 * encrypts (users) or as it sends them (smsCodes); wechatUsers {account, openid, unionid, access_token, and the
 * profile: nickname, sex, province, city, headimgurl}: the WeChat accounts the SDK stand-in signs in.
 */
public class AccountHandlers {
    private static final int CODE_NOT_REGISTERED = 111;
    private static final int CODE_REGISTERED = 101;
    private static final Random RANDOM = new Random();

    public static void register(MotorServer s) {
        s.api("uic/mobile/requestCode", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || mobile.isEmpty()) return Reply.error(1001, "请输入手机号");
            JsonObject c = r.store.find("smsCodes", "mobile", mobile);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("mobile", mobile);
                r.store.table("smsCodes").add(c);
            }
            c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return Reply.ok(null);
        });

        s.api("uic/mobile/check", r -> {
            checkSmsCode(r);
            return Reply.ok(null);
        });

        s.api("uic/mobile/login", r -> {
            checkSmsCode(r);
            JsonObject u = r.store.find("users", "mobile", mobile(r));
            if (u == null) return Reply.error(CODE_NOT_REGISTERED, "该手机号未注册");
            return signIn(r, u);
        });

        s.api("uic/mobile/register", r -> {
            checkSmsCode(r);
            if (r.store.find("users", "mobile", mobile(r)) != null) return Reply.error(CODE_REGISTERED, "该手机号已注册");
            return signIn(r, newPhoneUser(r.store, mobile(r)));
        });

        s.api("uic/mobile/retrievem", r -> {
            checkSmsCode(r);
            JsonObject u = r.param("uid") != null ? r.store.user(r.intParam("uid", 0)) : r.store.find("users", "mobile", mobile(r));
            if (u == null) return Reply.error(CODE_NOT_REGISTERED, "该手机号未注册");
            setPassword(u, r.param("password"));
            return signIn(r, u);
        });

        s.api("uic/mobile/setupMobile", r -> {
            JsonObject u = r.requireUser();
            checkSmsCode(r);
            JsonObject owner = r.store.find("users", "mobile", mobile(r));
            if (owner != null && owner != u) return Reply.error(CODE_REGISTERED, "该手机号已绑定其他账号");
            u.addProperty("mobile", mobile(r));
            return Reply.ok(r.store.ownUser(u));
        });

        // WeChat sign-in: a WeChat account is a user with "wechat" (unionid) and no username or mobile,
        // until it is joined to a phone or password account (thirdPartyNext*) or given a phone (thirdPartyInitial).
        s.api("uic/account/thirdPartyLogin", r -> {
            String wechat = r.param("wechat");
            if (wechat == null || wechat.isEmpty()) return Reply.error(1001, "微信授权失败");
            JsonObject u = r.store.find("users", "wechat", wechat);
            if (u == null) {
                u = r.store.addUser("", "");
                u.addProperty("wechat", wechat);
                u.addProperty("openid", r.param("openid"));
                for (String f : new String[]{"nickname", "avatar", "gender", "city"}) {
                    if (r.param(f) != null) u.addProperty(f, r.param(f));
                }
            }
            return signIn(r, u);
        });

        s.api("uic/account/thirdPartyNextAccount", r -> {
            JsonObject wx = r.store.user(r.intParam("uid", 0));
            JsonObject u = r.store.find("users", "username", r.param("username"));
            if (u == null || !Store.str(u, "password").equalsIgnoreCase(String.valueOf(r.param("password")))) {
                return Reply.error(-1, "用户名或密码错误");
            }
            return signIn(r, joinWechat(r.store, wx, u));
        });

        s.api("uic/mobile/thirdPartyNextMobile", r -> {
            checkSmsCode(r);
            JsonObject wx = r.store.user(r.intParam("uid", 0));
            JsonObject u = r.store.find("users", "mobile", mobile(r));
            if (u == null) return Reply.error(CODE_NOT_REGISTERED, "该手机号未注册");
            return signIn(r, joinWechat(r.store, wx, u));
        });

        s.api("uic/mobile/thirdPartyInitial", r -> {
            checkSmsCode(r);
            if (r.store.find("users", "mobile", mobile(r)) != null) return Reply.error(CODE_REGISTERED, "该手机号已注册");
            JsonObject u = r.store.user(r.intParam("uid", 0));
            if (u == null) u = newPhoneUser(r.store, mobile(r));
            u.addProperty("mobile", mobile(r));
            return signIn(r, u);
        });

        // WeChat's sign-in API: the SDK stand-in's code is "ACCOUNT.N"; the account's ids are derived from ACCOUNT.
        s.open("sns/oauth2/access_token", r -> {
            // Only the code is read; WeChat's endpoint also requires appid, secret and grant_type
            // and answers an error when they are wrong. WeChat also rejects a code used a second
            // time, while here the same code can be exchanged again and again.
            String code = String.valueOf(r.param("code"));
            if (code.lastIndexOf('.') <= 0) return weChatError(40029, "invalid code");
            String account = code.substring(0, code.lastIndexOf('.'));
            JsonObject w = r.store.find("wechatUsers", "account", account);
            if (w == null) {
                w = new JsonObject();
                w.addProperty("account", account);
                w.addProperty("openid", "openid-" + account);
                w.addProperty("unionid", "unionid-" + account);
                w.addProperty("nickname", account);
                w.addProperty("sex", 0);
                for (String f : new String[]{"province", "city", "headimgurl"}) w.addProperty(f, "");
                r.store.table("wechatUsers").add(w);
            }
            w.addProperty("access_token", java.util.UUID.randomUUID().toString());
            // The answer has no refresh_token, which WeChat's reply includes, so nothing can
            // refresh this token.
            JsonObject o = new JsonObject();
            for (String f : new String[]{"access_token", "openid", "unionid"}) o.add(f, w.get(f));
            // The token never expires here, though expires_in claims 7200 seconds; WeChat's tokens
            // stop working after that time.
            o.addProperty("expires_in", 7200);
            o.addProperty("scope", "snsapi_userinfo");
            return Reply.json(o);
        });

        s.open("sns/userinfo", r -> {
            JsonObject w = r.store.find("wechatUsers", "access_token", r.param("access_token"));
            if (w == null || !Store.str(w, "openid").equals(r.param("openid"))) return weChatError(40001, "invalid credential");
            // The profile lacks the country and privilege fields that WeChat's userinfo reply also
            // includes.
            JsonObject profile = w.deepCopy();
            profile.remove("account");
            profile.remove("access_token");
            return Reply.json(profile);
        });

        s.api("uic/account/email", r -> {
            JsonObject u = r.store.find("users", "username", r.param("username"));
            String email = r.param("email");
            if (u == null || email == null || email.isEmpty() || !email.equalsIgnoreCase(Store.str(u, "email"))) {
                return Reply.error(-1, "用户名与邮箱不匹配");
            }
            JsonObject c = new JsonObject();
            c.addProperty("username", Store.str(u, "username"));
            c.addProperty("email", email);
            c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            r.store.table("emailCodes").add(c);
            return Reply.ok(null);
        });

        s.api("uic/account/retrieve", r -> {
            JsonObject sent = null;
            for (JsonObject c : r.store.findAll("emailCodes", "username", r.param("username"))) {
                if (Store.str(c, "email").equalsIgnoreCase(String.valueOf(r.param("email")))) sent = c;
            }
            if (sent == null || !Store.str(sent, "code").equals(r.param("code"))) return Reply.error(-1, "验证码错误");
            JsonObject u = r.store.find("users", "username", r.param("username"));
            setPassword(u, r.param("password"));
            return signIn(r, u);
        });

        s.api("uic/info/changePassword", r -> {
            JsonObject u = r.requireUser();
            String newPassword = r.param("newPassword");
            if (newPassword == null || newPassword.isEmpty()) return Reply.error(1001, "请输入新密码");
            if (Store.num(u, "passwordFlg") != 0
                    && !Store.str(u, "password").equalsIgnoreCase(String.valueOf(r.param("oldPassword")))) {
                return Reply.error(-1, "旧密码错误");
            }
            setPassword(u, newPassword);
            return Reply.ok(r.store.ownUser(u));
        });

        // the edited field comes in the query: nickname, gender, signature, city or avatar
        s.api("uic/info/modify", r -> {
            JsonObject u = r.requireUser();
            for (String f : new String[]{"nickname", "gender", "signature", "city", "avatar"}) {
                String v = r.param(f);
                if (v != null) u.addProperty(f, v);
            }
            return Reply.ok(r.store.ownUser(u));
        });

        s.api("uic/info/setupUsername", r -> {
            JsonObject u = r.requireUser();
            String name = r.param("nickname");
            if (name == null || name.trim().isEmpty()) return Reply.error(1001, "用户名不能为空");
            if (nameTaken(r.store, "username", name, u)) return Reply.error(-1, "用户名已存在");
            u.addProperty("username", name);
            u.addProperty("nickname", name);
            return Reply.ok(r.store.ownUser(u));
        });

        s.api("uic/info/apply", r -> {
            JsonObject u = r.requireUser();
            String name = r.param("applyName");
            if (r.store.find("usernameApplies", "uid", Store.str(u, "uid")) != null) return Reply.error(-1, "只可申请一次");
            if (nameTaken(r.store, "username", name, u)) return Reply.error(-1, "用户名已存在");
            JsonObject a = new JsonObject();
            a.add("uid", u.get("uid"));
            a.addProperty("applyName", name);
            r.store.table("usernameApplies").add(a);
            return Reply.ok(null);
        });

        s.api("uic/info/setupWechat", r -> {
            JsonObject u = r.requireUser();
            String wechat = r.param("wechat");
            if (wechat == null || wechat.isEmpty()) return Reply.error(1001, "微信授权失败");
            JsonObject owner = r.store.find("users", "wechat", wechat);
            if (owner != null && owner != u) return Reply.error(-1, "该微信已绑定其他账号");
            u.addProperty("wechat", wechat);
            u.addProperty("openid", r.param("openid"));
            return Reply.ok(r.store.ownUser(u));
        });

        s.api("uic/info/untie/wechat", r -> {
            JsonObject u = r.requireUser();
            if (Store.str(u, "mobile").isEmpty()) return Reply.error(-1, "请先绑定手机再解绑微信");
            u.addProperty("wechat", "");
            u.addProperty("openid", "");
            return Reply.ok("");
        });

        s.api("uic/upload/uploadAvatar", r -> {
            JsonObject u = r.requireUser();
            Object[] file = r.files.get("file");
            if (file == null) return Reply.error(1001, "请选择图片");
            JsonObject a = new JsonObject();
            a.addProperty("name", (String) file[0]);
            a.addProperty("bytes", java.util.Base64.getEncoder().encodeToString((byte[]) file[1]));
            r.store.add("avatars", a);
            String url = MotorServer.url("/uic/upload/avatar/" + Store.str(a, "id"));
            u.addProperty("avatar", url);
            return Reply.ok(url);
        });

        s.open("uic/upload/avatar/*", r -> {
            JsonObject a = r.store.find("avatars", "id", r.segments.get(0));
            if (a == null) throw Reply.error(-1, "no such file");
            return Reply.file(java.util.Base64.getDecoder().decode(Store.str(a, "bytes")), Store.str(a, "name"), "");
        });

        s.api("forum/public/motorotherController.do?action=20081", r -> {
            JsonObject u = r.requireUser();
            String content = r.param("content");
            if (content == null || content.isEmpty()) return Reply.error(1001, "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.add("autherid", u.get("uid"));
            f.addProperty("content", content);
            f.addProperty("dateline", System.currentTimeMillis() / 1000);
            r.store.add("feedbacks", f);
            return Reply.ok(null);
        });
    }

    /** The request's code must be the latest one sent to its mobile. */
    private static void checkSmsCode(Req r) throws Reply {
        JsonObject c = r.store.find("smsCodes", "mobile", r.param("mobile"));
        if (c == null || !Store.str(c, "code").equals(r.param("code"))) throw Reply.error(-1, "验证码错误");
    }

    /** The mobile of the request as the number it is: the app sends it AES-encrypted (AESUtils.encrypt). */
    private static String mobile(Req r) {
        String m = r.param("mobile");
        if (m == null || m.isEmpty()) return m;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(Secret.getSecretKey(), Base64.DEFAULT), "AES"));
            return new String(cipher.doFinal(Base64.decode(m, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat's API answers errors as {errcode, errmsg}. */
    private static Reply weChatError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return Reply.json(o);
    }

    private static JsonObject newPhoneUser(Store store, String mobile) {
        JsonObject u = store.addUser("", "");
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", "摩友" + Store.str(u, "uid"));
        return u;
    }

    private static void setPassword(JsonObject u, String password) {
        u.addProperty("password", password);
        u.addProperty("passwordFlg", 1);
    }

    /** Gives the account the WeChat of the sign-in's own WeChat user, which is dropped. */
    private static JsonObject joinWechat(Store store, JsonObject wx, JsonObject u) {
        if (wx != null && wx != u && !Store.str(wx, "wechat").isEmpty()) {
            u.addProperty("wechat", Store.str(wx, "wechat"));
            u.addProperty("openid", Store.str(wx, "openid"));
            store.table("users").remove(wx);
        }
        return u;
    }

    private static boolean nameTaken(Store store, String field, String name, JsonObject self) {
        JsonObject other = store.find("users", field, name);
        return other != null && other != self;
    }

    /** A new token for the user and the user as he sees himself. */
    private static Reply signIn(Req r, JsonObject u) {
        r.store.newToken(u);
        return Reply.ok(r.store.ownUser(u));
    }
}
