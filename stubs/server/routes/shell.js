// Paths of the shell part: the feed posts that ChatApplication uploads in the background,
// create_feed (multipart: the photo as "image", or the names of a video and its thumbnail already in
// the object store, or link fields) and create_poll_new. A post joins state.posts in the seed's shape.
module.exports = ({register, ok, fail, state, util}) => {
    const list = v => String(v || '').split(',').map(s => s.trim().replace(/^#/, '')).filter(Boolean);
    const types = {PHOTO: 'photo', SELFIE: 'selfie', VIDEO: 'video', LINKS: 'link', DISCUSSION: 'discussion', INTRO: 'intro', POLLS: 'poll'};
    // the post as the app reads it back (reponsemodels.Data keys)
    const out = (p, user, type) => Object.assign({slotid: p._id, feedType: type, user_id: user.user_id, info: p.info, localCreatedAt: String(Date.parse(p.localCreatedAt)),
        video_sub_type: p.video_sub_type, video: p.video, imageUrl: p.imageUrl, intro_type: p.intro_type, image: p.image, commentCount: '0', likes: '0',
        pollStartMilli: p.pollStartMilli, end_time_milli: p.pollEndMilli}, p.option ? {pollType: /check|multi/i.test(p.pollType) ? 'CHECK' : 'RADIO',
        option: p.option.map(o => ({_id: o._id, feedId: p._id, title: o.title, category: o.title ? '' : 'OTHER', hits: '0', isActive: '1'})),
        selected_options: p.option.map(o => ({_id: o._id, value: 'NO'})), poll_result: p.option.map(o => ({_id: o._id, value: '0'}))} : {});

    const post = (req) => {
        const b = req.body, type = String(b.feedType || '').toUpperCase(), info = String(b.info || '').trim();
        const file = req.files.find(f => f.field === 'image');
        if (!types[type]) return fail(400, 'Unknown post type');
        if ((type === 'PHOTO' || type === 'SELFIE') && !file) return fail(400, 'Please add a photo');
        if (type === 'VIDEO' && !b.video) return fail(400, 'Please add a video');
        if (type === 'LINKS' && !b.url) return fail(400, 'Please add a link');
        if ((type === 'DISCUSSION' || type === 'INTRO') && !info) return fail(400, 'Please write something to post');
        const at = new Date().toISOString();
        const p = {_id: util.id(), feedType: types[type], event_id: req.event.event_id, organiser_id: req.event.organiser_id, userId: req.user._id, info,
            isActive: '1', isApproved: '1', isPinned: '0', createdAt: at, localCreatedAt: at, custom_tag: list(b.custom_tag), tagged: list(b.tagged)};
        if (file) {
            p.image = {img_file_name: p._id + '.jpg', orignal: p._id + '.jpg', width: String(b.width || ''), height: String(b.height || '')};
            util.saveObject('feed/' + req.event.event_id + '/' + p.image.orignal, file.data, file.type);
        }
        if (type === 'VIDEO') Object.assign(p, {video: b.video, video_sub_type: String(b.video_sub_type || '').toUpperCase(), imageUrl: b.imageUrl || '',
            image: {width: String(b.width || ''), height: String(b.height || '')}});
        if (type === 'LINKS') Object.assign(p, {url: b.url, title: b.title || '', description: b.description || '', imageUrl: b.imageUrl || ''});
        if (type === 'INTRO') p.intro_type = b.intro_type || '';
        if (type === 'POLLS') {
            let options = String(b.options || '').trim().startsWith('[') ? JSON.parse(b.options).map(t => String(t).trim()).filter(Boolean) : list(b.options);
            if (/^(yes|1)$/i.test(String(b.isOther || ''))) options = options.concat(['']);
            if (!String(b.pollQuestion || '').trim()) return fail(400, 'Please add a question');
            if (options.length < 2) return fail(400, 'A poll needs at least two options');
            if (Number(b.pollEndMilli) && Number(b.pollEndMilli) <= Number(b.pollStartMilli || Date.now())) return fail(400, 'The poll must end after it starts');
            Object.assign(p, {pollQuestion: String(b.pollQuestion).trim(), pollType: String(b.pollType || 'SINGLE').toLowerCase(), isOther: b.isOther || '0',
                pollStartMilli: String(b.pollStartMilli || Date.now()), pollEndMilli: String(b.pollEndMilli || ''),
                option: options.map(title => ({_id: util.id(), feedId: p._id, title, voters: [], isActive: '1'}))});
        }
        state.posts.push(p);
        return ok(out(p, req.user, type), 'Your post has been shared');
    };
    register('create_feed', post);
    register('create_poll_new', post);
};
