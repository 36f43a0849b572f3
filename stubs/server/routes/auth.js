// Onboarding and profile paths: the profile with its form fields, each onboarding step's save, the
// option lists (interests, looking for / offering, industry) and the profile picture. Field
// templates and option lists come from data/auth.json.
// Other parts use util.profile (a user as my_profile_v2 answers it) and util.applyProfile (a save).
const fs = require('fs'), path = require('path');
module.exports = ({register, ok, fail, state, util}) => {
    Object.assign(state, JSON.parse(fs.readFileSync(path.join(__dirname, '..', 'data', 'auth.json'), 'utf8')));
    // default_field_id -> user key
    const byDefault = {1: 'firstName', 2: 'lastName', 3: 'email', 4: 'phone', 5: 'gender', 6: 'about', 7: 'designation', 8: 'organisation_name',
        9: 'country', 10: 'state', 11: 'city', 12: 'website'};
    const keys = ['firstName', 'lastName', 'phone', 'phone_code', 'gender', 'about', 'designation', 'organisation_name', 'country', 'state', 'city',
        'website', 'facebook_url', 'twitter_url', 'linkdin_url', 'lookingfor', 'offering', 'industry'];
    const fields = ev => state.profile_fields[ev.event_id] || [];
    const customFields = ev => fields(ev).filter(f => f.is_default !== 'YES');

    util.profile = (u, ev) => {
        const {custom = {}, teams = {}, ...user} = util.publicUser(u);
        return Object.assign(user, {
            intrests: u.intrests || [],
            is_customfield_available: customFields(ev).length ? 'YES' : 'NO',
            user_profile_fields: fields(ev).map(f => {
                const v = f.default_field_id ? u[byDefault[f.default_field_id]] : custom[f.id];
                return Object.assign({}, f, Array.isArray(v) ? {field_value_array: v, fieldValue: ''} : {fieldValue: v || ''},
                    f.default_field_id === '4' ? {phone_code: u.phone_code || ''} : {},
                    teams[f.id] ? {group_value_array: teams[f.id].map(t => ({id: t.id, fieldValue: t.fieldValue, team: String(t.team)}))} : {});
            }),
        });
    };

    // returns an error message, or null once the body's values are on the user
    util.applyProfile = (u, b, ev) => {
        if (b.firstName !== undefined && !String(b.firstName).trim()) return 'Please enter your first name';
        const email = String(b.email || '').trim().toLowerCase();
        if (email && email !== String(u.email).toLowerCase()) {
            if (!/^\S+@\S+\.\S+$/.test(email)) return 'Please enter a valid email';
            if (state.users.some(x => x !== u && x.event_id === u.event_id && String(x.email).toLowerCase() === email)) return 'This email is already registered';
            u.email = email;
        }
        keys.forEach(k => { if (b[k] !== undefined && b[k] !== null) u[k] = String(b[k]).trim(); });
        if (b.intrests !== undefined) u.intrests = typeof b.intrests === 'string' ? JSON.parse(b.intrests || '[]') : b.intrests;
        // custom answers arrive as {fieldId: "value = field name"} or a list of such strings
        const plain = (f, v) => String(v).endsWith(' = ' + f.field_name) ? String(v).slice(0, -(' = ' + f.field_name).length) : String(v);
        Object.entries(b.userProfileFields || {}).forEach(([id, v]) => {
            const f = fields(ev).find(x => x.id === id);
            if (f) u.custom = Object.assign(u.custom || {}, {[id]: Array.isArray(v) ? v.map(x => plain(f, x)) : plain(f, v)});
        });
        if (b.groupValueArray && typeof b.groupValueArray === 'object') u.teams = Object.assign(u.teams || {}, b.groupValueArray);
        return null;
    };

    register('my_profile_v2', (req) => ok(util.profile(req.user, req.event)));

    register('on_board_v2', (req) => {
        const error = util.applyProfile(req.user, req.body, req.event), step = String(req.body.step_number || '');
        if (error) return fail(400, error);
        // the app counts onboarding as done once the profile steps are saved
        if (step === 'custom' || (step === 'default' && !customFields(req.event).length)) req.user.onboardingDone = 'YES';
        return ok(util.profile(req.user, req.event), 'Your profile has been updated');
    });

    // the event's option lists for interests, looking for / offering and industry, searched by input, 10 a page
    const options = list => (req) => {
        const b = req.body, input = String(b.input || '').toLowerCase(), size = 10, page = Number(b.current_page) || 0;
        const all = (state[list][req.event.event_id] || []).filter(i => i.toLowerCase().includes(input));
        if (b.isPaginate !== '1') return ok({filter_list: all, total_pages: 1});
        return ok({filter_list: all.slice(page * size, page * size + size), total_pages: Math.ceil(all.length / size)});
    };
    register('intrest_list', options('interests'));
    register('lookingfor', options('looking_for'));
    register('event_industry', options('industries'));

    register('profile_pic', (req) => {
        const u = req.user, file = req.files.find(f => f.field === 'profile_pic' && f.data.length);
        if (!file) {
            if (String(req.body.is_delete).toUpperCase() !== 'YES') return fail(400, 'Please choose a picture');
            u.profilePictures = {orignal: '', thumb: ''};
            return ok(u.profilePictures, 'Your profile picture has been removed');
        }
        const name = u._id + '-' + Date.now() + (path.extname(file.filename || '') || '.jpg');
        util.saveObject('profile/' + name, file.data, file.type);
        u.profilePictures = {orignal: name, thumb: name};
        return ok(u.profilePictures, 'Your profile picture has been updated');
    });
};
