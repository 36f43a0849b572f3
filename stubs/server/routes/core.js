// Start and session paths: state call, event info, preview, sign-up, the logins, passwords, logout.
module.exports = ({register, ok, fail, state, util}) => {
    const byEmail = (ev, email) => state.users.find(u => u.event_id === ev.event_id && u.email && u.email.toLowerCase() === String(email || '').trim().toLowerCase());
    // the OTP id is the phone number (with its code) or the e-mail, as the event's otp_id_type says
    const byOtpId = (ev, b) => ev.state.otp_id_type === 'phone'
        ? state.users.find(u => u.event_id === ev.event_id && u.phone === String(b.otp_id || '').trim() && (!b.phone_code || u.phone_code === String(b.phone_code)))
        : byEmail(ev, b.otp_id);
    const consent = (u, b) => { if (b.user_consent_data) u.consent = b.user_consent_data; };
    const signIn = (u, b, message) => {
        consent(u, b);
        return u.isBlocked ? fail(400, 'Your account has been blocked by the organiser') : ok(util.login(u, b), message);
    };
    // menu entries carry every field the drawer, bottom bar and header tabs read
    const item = ev => it => Object.assign({event_id: ev.event_id, app_main_type_id: '2', app_default_section_id: '0', custom_section_type_id: '0', custom_section_id: '0',
        app_widget_id: '0', custom_weblink_type_id: '0', icon_id: '0', is_show: '1', is_torritra_link: '0', url: '', is_login: '0', parent_id: '0', is_bottom: '0',
        bottom_position: '0', is_profile: '0', settings: '', is_in_app_browser: '0', widget_type: '', widget_name: '', widget_desc: '', widget_icon_id: '0',
        widget_icon_name: '', custom_section_type_name: '', app_default_section_name: it.name, app_theme_settings: ev.theme}, it, it.headers ? {headers: it.headers.map(item(ev))} : {});
    const eventData = (ev, b) => Object.assign({}, ev.state, {
        side_menu: ev.state.side_menu.map(item(ev)), bottom: ev.state.bottom.map(item(ev)), profile: ev.state.profile.map(item(ev)),
        event_id: ev.event_id,
        state_time_stamp: String(ev.updated_at),
        aws_settings: ev.aws,
        anonymous_id: state.anonymous[b.download_token || b.device_token] || (state.anonymous[b.download_token || b.device_token] = util.id()),
    });

    // the seeded events begin on the day the server starts (event timezone), at their own times of day
    for (const ev of state.events) {
        const es = ev.state.event_setting, zone = es.timezone_name || 'UTC';
        const shift = Date.parse(new Intl.DateTimeFormat('en-CA', {timeZone: zone}).format(new Date())) - Date.parse(es.start_time.slice(0, 10));
        for (const k of ['start_time', 'end_time']) {
            es[k + '_milli'] = String(Number(es[k + '_milli']) + shift);
            es[k] = new Date(Date.parse(es[k].replace(' ', 'T') + 'Z') + shift).toISOString().replace('T', ' ').slice(0, 19);
        }
    }
    const base = 'http://127.0.0.1:' + (process.env.PORT || 8765) + '/';
    (state.user_docs || []).forEach(d => { if (d.html) { util.saveObject(d.key, Buffer.from(d.html), 'text/html'); d.url = base + d.key; } });

    register('statecall', (req) => ok(eventData(req.event, req.body)), true);

    // the document an app setting (user document widget) holds for this user, else the one for everybody
    register('get_user_docs', (req) => {
        const docs = (state.user_docs || []).filter(d => d.event_id === req.event.event_id && d.app_setting_id === String(req.body.app_setting_id));
        const d = docs.find(x => x.user === req.user._id) || docs.find(x => !x.user);
        return d ? ok({url: d.url, custom_weblink_type_id: d.custom_weblink_type_id}) : fail(400, 'No document has been shared with you yet');
    });

    register('event_info', (req) => ok({
        event_id: req.event.event_id,
        event_setting: req.event.state.event_setting,
        event_banner: req.event.state.event_banner.filter(b => b.is_event_detail === '1' && b.is_show === '1'),
        event_logo: req.event.state.event_logo,
    }), true);

    register('preview_app', (req) => {
        const ev = util.event(req.body.event_id);
        if (!ev || !req.body.code || ev.preview_code !== String(req.body.code).trim()) return fail(400, 'Invalid event id or code');
        return ok({event_id: ev.event_id, organiser_id: ev.organiser_id, api_key: ev.api_key});
    }, 'any');

    register('check_email_for_login', (req) => {
        const b = req.body, u = byEmail(req.event, b.email);
        if (!/^\S+@\S+\.\S+$/.test(String(b.email || '').trim())) return fail(400, 'Please enter a valid email');
        if (!u) return ok({is_register: 'NO', is_password: 'NO'}, '');
        // the sign-in check itself sends no is_otp_login; asking for a code (or resending one) does
        if (u.password && b.is_otp_login == null) return ok({is_register: 'YES', is_password: 'YES'}, '');
        util.sendCode(u.email, 'login');
        return ok({is_register: 'YES', is_password: u.password ? 'YES' : 'NO'}, 'A one-time code has been sent to ' + u.email);
    }, true);

    register('login_with_password', (req) => {
        const u = byEmail(req.event, req.body.email);
        if (!u) return fail(400, 'This email is not registered');
        if (!u.password) return fail(400, 'No password is set for this account. Please log in with a one-time code');
        if (u.password !== util.hash(req.body.password || '')) return fail(400, 'Invalid email or password');
        return signIn(u, req.body, 'Logged in successfully');
    }, true);

    register('check_otp_id', (req) => {
        const ev = req.event, u = byOtpId(ev, req.body), name = ev.state.otp_id_name || 'ID';
        if (!u) return fail(400, name + ' is not registered');
        if (ev.state.otp_type === 'predefined') return ok({is_register: 'YES'}, 'Please enter your password');
        util.sendCode(req.body.otp_id, 'otp');
        return ok({is_register: 'YES'}, 'A one-time code has been sent to your ' + name);
    }, true);

    register('otp_login_v2', (req) => {
        const ev = req.event, b = req.body, u = byOtpId(ev, b);
        if (!u) return fail(400, (ev.state.otp_id_name || 'ID') + ' is not registered');
        const good = ev.state.otp_type === 'predefined'
            ? !!u.otp_password && u.otp_password === String(b.otp_password || '')
            : util.checkCode(b.otp_id, 'otp', b.otp_password);
        return good ? signIn(u, b, 'Logged in successfully') : fail(400, 'Invalid one-time code');
    }, true);

    register('login_with_otp', (req) => {
        const b = req.body, u = byEmail(req.event, b.email);
        if (!u) return fail(400, 'This email is not registered');
        if (!util.checkCode(u.email, 'login', b.otp_password)) return fail(400, 'Invalid one-time code');
        u.isEmailVerified = true;
        state.verified[u._id] = Date.now();
        return signIn(u, b, 'Code verified');
    }, true);

    register('register_user_v2', (req) => {
        const b = req.body, email = String(b.email || '').trim();
        if (!b.firstName || !String(b.firstName).trim()) return fail(400, 'Please enter your first name');
        if (!/^\S+@\S+\.\S+$/.test(email)) return fail(400, 'Please enter a valid email');
        if (!b.password) return fail(400, 'Please enter a password');
        if (byEmail(req.event, email)) return fail(400, 'This email is already registered');
        const u = newUser(req.event, {firstName: String(b.firstName).trim(), lastName: String(b.lastName || '').trim(), email,
            phone: b.phone || '', phone_code: b.phone_code || '', password: util.hash(b.password)});
        return signIn(u, b, 'Registered successfully');
    }, true);

    register('social_login_v2', (req) => {
        const b = req.body, mode = String(b.socialMode || '').toLowerCase();
        if (!mode || !b.id) return fail(400, 'Social sign-in failed');
        let u = state.users.find(x => x.event_id === req.event.event_id && x.social && x.social[mode] === String(b.id)) || (b.email && byEmail(req.event, b.email));
        if (!u) u = newUser(req.event, {firstName: b.firstName || '', lastName: b.lastName || '', email: b.email || '', designation: b.designation || '',
            organisation_name: b.organisation_name || '', about: b.about || '', profilePictures: {orignal: b.imageUrl || '', thumb: b.imageUrl || ''}});
        u.social = Object.assign(u.social || {}, {[mode]: String(b.id)});
        if (b.email) u.isEmailVerified = true;
        const out = signIn(u, b, 'Logged in successfully');
        if (out.data) out.data.lookingFor = u.lookingfor; // the social model names it so
        return out;
    }, true);

    register('forgot_password', (req) => {
        const u = byEmail(req.event, req.body.email);
        if (!u) return fail(400, 'This email is not registered');
        util.sendCode(u.email, 'reset');
        return ok({email: u.email}, 'A one-time code has been sent to ' + u.email);
    }, true);

    // with is_confirm=YES checks the code and marks the user verified for set_password_community; with a password, also sets it and uses the code up
    register('set_password', (req) => {
        const b = req.body, u = byEmail(req.event, b.email), confirm = String(b.is_confirm).toUpperCase() === 'YES';
        if (!u) return fail(400, 'This email is not registered');
        if (!confirm && !b.password) return fail(400, 'Please enter a password');
        if (!util.checkCode(u.email, 'reset', b.otp, confirm)) return fail(400, 'Invalid one-time code');
        if (confirm) { state.verified[u._id] = Date.now(); return ok({email: u.email}, 'Code verified'); }
        u.password = util.hash(b.password);
        return ok({email: u.email}, 'Your password has been reset');
    }, true);

    // right after a code login (whose token the app keeps until this succeeds), or by the user itself
    register('set_password_community', (req) => {
        const b = req.body, u = byEmail(req.event, b.email);
        if (!u || !(req.user === u || Date.now() - (state.verified[u._id] || 0) < 30 * 60000)) return fail(401, 'Please verify your email first');
        if (!b.password) return fail(400, 'Please enter a password');
        if (b.password !== b.confirmPassword) return fail(400, 'The passwords do not match');
        u.password = util.hash(b.password);
        delete state.verified[u._id];
        return ok({}, 'Your password has been set');
    }, true);

    register('change_password', (req) => {
        const b = req.body, u = req.user;
        if (u.password && u.password !== util.hash(b.current || '')) return fail(400, 'The current password is wrong');
        if (!b.newPassword) return fail(400, 'Please enter a new password');
        if (b.newPassword !== b.confirmPassword) return fail(400, 'The passwords do not match');
        u.password = util.hash(b.newPassword);
        return ok({}, 'Your password has been changed');
    });

    register('logout_user', (req) => {
        delete state.sessions[req.body.access_token];
        return ok({}, 'Logged out successfully');
    }, true);

    // views and downloads of schedule, speaker, exhibitor and sponsor pages, counted per item
    register('view_analytics', (req) => {
        const b = req.body;
        if (!b.type || !b.type_id || !b.action) return fail(400, 'type, type_id and action are needed');
        (state.analytics = state.analytics || []).push({type: b.type, type_id: String(b.type_id), action: b.action, user: req.user ? req.user._id : '', at: Date.now()});
        return ok({count: state.analytics.filter(a => a.type === b.type && a.type_id === String(b.type_id) && a.action === b.action).length}, '');
    }, true);

    function newUser(ev, fields) {
        const u = Object.assign({
            _id: util.id(), user_id: String(state.users.reduce((m, x) => Math.max(m, Number(x.user_id) || 0), 0) + 1), event_id: ev.event_id,
            firstName: '', lastName: '', email: '', phone: '', phone_code: '', gender: '', designation: '', organisation_name: '', about: '',
            country: '', state: '', city: '', lookingfor: '', offering: '', industry: '', activity_level: '', profileScore: '0',
            profilePictures: {orignal: '', thumb: ''}, isBlocked: false, isEmailVerified: false, isPhoneVerified: false,
            onboardingDone: 'NO', userRole: 'attendee', next: '', createdAt: new Date().toISOString(),
        }, fields);
        state.users.push(u);
        return u;
    }
};
